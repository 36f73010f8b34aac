/*
 * Holds the fields of one list item with plain getters and setters. The enable flag is read and
 * written through getbool and setbool.
 */
package com.lanbetec.lock.lockgalleryapp.Lock;

public class RecyclerModel {
    String posttype;
    String objectid;
    String image;
    String price;
    boolean enable;

    public String getobjectid() {
        return this.objectid;
    }

    public void setobjectid(String objectid) {
        this.objectid = objectid;
    }

    public String getposttype() {
        return this.posttype;
    }

    public void setposttype(String posttype) {
        this.posttype = posttype;
    }

    public boolean getbool() {
        return this.enable;
    }

    public void setbool(boolean enable) {
        this.enable = enable;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
