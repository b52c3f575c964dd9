/*
 * Holds two AppInfoBean slots picked by index: 0 reaches the first, and any other index, negative
 * or above 1, reaches the second, so no index is rejected.
 */
package cn.dradaria.neostore.data;

public class AppInfoPair {

    private AppInfoBean first ;

    private AppInfoBean second ;

    public AppInfoBean getAppInfo(int index){
        return index == 0 ? first : second ;
    }

    public void setAppInfo(AppInfoBean bean , int index){
        if(index == 0){
            first = bean ;
        }else{
            second = bean ;
        }
    }
}
