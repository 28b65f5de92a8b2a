/* Stand-in for the maker's picker SDK (no registry has it): a chosen image. */
package com.youyi.yychosesdk.models.album.entity;

public class Photo {

    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
