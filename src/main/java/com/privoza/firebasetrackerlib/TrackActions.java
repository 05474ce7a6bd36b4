/*
 * Names tracked action kinds; CLICK_VIDEO_GALLERY is its only constant.
 */
package com.privoza.firebasetrackerlib;

public enum TrackActions {
    CLICK_VIDEO_GALLERY
}
