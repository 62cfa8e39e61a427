// Stand-in for the geetolsdk (maker's SDK, not served): keeps the app data that the maker's server
// would hand over. Nothing is stored until a test's or a run's own call saves it.
package com.gtdev5.geetolsdk.mylibrary.util;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;

public class DataSaveUtils {
    private static final DataSaveUtils INSTANCE = new DataSaveUtils();
    private UpdateBean update;
    private String wxId = "";

    public static DataSaveUtils getInstance() {
        return INSTANCE;
    }

    public UpdateBean getUpdate() {
        return update;
    }

    public void saveUpdate(UpdateBean update) {
        this.update = update;
    }

    public String getWxId() {
        return wxId;
    }

    public void saveWxId(String wxId) {
        this.wxId = wxId == null ? "" : wxId;
    }
}
