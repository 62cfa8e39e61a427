// Stand-in for the geetolsdk (maker's SDK, not served): a product of the app data its server hands out.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class Gds {
    private int gid;
    private String name;
    private String price;
    private String payway;

    public Gds(int gid, String name, String price, String payway) {
        this.gid = gid;
        this.name = name;
        this.price = price;
        this.payway = payway;
    }

    public int getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPayway() {
        return payway;
    }
}
