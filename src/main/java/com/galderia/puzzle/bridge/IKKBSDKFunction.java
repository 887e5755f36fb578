/*
 * Operations the activity exposes to Unity; obj and cIndex say where MainActivity sends each
 * reply.
 */
package com.galderia.puzzle.bridge;

interface IKKBSDKFunction {
    void gotoStoreRate(String lang,String obj,int cIndex);
    void share(String param,String obj,int cIndex);
    void onAppActive(String eventname, String obj, int cindex);
}
