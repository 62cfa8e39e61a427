// Stand-in for the geetolsdk (maker's SDK, not served): the app data that DataSaveUtils holds.
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class UpdateBean {
    private List<Gds> gds;

    public UpdateBean(List<Gds> gds) {
        this.gds = gds;
    }

    public List<Gds> getGds() {
        return gds;
    }
}
