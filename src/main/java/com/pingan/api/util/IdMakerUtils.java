/*
 * Wraps one shared IdMaker64 created when the class loads; the static generateId and the instance
 * getID both delegate to its getID.
 */
package com.pingan.api.util;

public class IdMakerUtils {

    private static IdMaker64 instance = new IdMaker64();

    public String getID(){
        return generateId();
    }

    /**
     * 获取单例。
     *
     * @return Id生成器
     */
    public static IdMaker64 getInstance() {

        return instance;
    }

    /**
     * 获取生成的ID。
     */
    public static String generateId(){
        return instance.getID();
    }
}
