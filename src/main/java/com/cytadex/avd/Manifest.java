package com.cytadex.avd;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Permission name used for JPush message delivery to this package.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.cytadex.avd.permission.JPUSH_MESSAGE";
    }
}
