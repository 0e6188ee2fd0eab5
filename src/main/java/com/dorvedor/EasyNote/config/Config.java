/*
 * Names of the two groups the database seeds on first creation, used elsewhere to recognise them
 * by exact string match.
 */
package com.dorvedor.EasyNote.config;

/**
 * 基本配置.
 */
public class Config  {

    final public static String DEFAULT_GROUP = "Default Group";
    final public static String Encryption_Group = "Encryption Group";

}
