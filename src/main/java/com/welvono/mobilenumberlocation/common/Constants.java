package com.welvono.mobilenumberlocation.common;

public class Constants {
    /**
     * Shared by the selection screen and the tracker screen for the life of the process.
     */
    public static int Count = 0;
}
