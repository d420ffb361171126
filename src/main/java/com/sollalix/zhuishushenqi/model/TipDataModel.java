/*
 * Builds BookCityBean lists from BookCityInfoDao rows. Both public methods call
 * queryEditableByState and map the rows through toBeans: getAddTips passes 0 as the first argument
 * and getDragTips passes 1, and both pass 1 as the second.
 */
package com.sollalix.zhuishushenqi.model;

import android.app.Activity;

import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfoDao;

import java.util.ArrayList;

public class TipDataModel {
    public static ArrayList<BookCityBean> getAddTips(Activity activity) {
        return toBeans(BookCityInfoDao.queryEditableByState(0, 1));
    }

    public static ArrayList<BookCityBean> getDragTips(Activity activity) {
        return toBeans(BookCityInfoDao.queryEditableByState(1, 1));
    }

    /**
     * Copies only the id and title into new beans, keeping row order. An empty input gives an
     * empty list, while a null input would throw at the loop.
     */
    private static ArrayList<BookCityBean> toBeans(ArrayList<BookCityInfo> infos) {
        ArrayList<BookCityBean> beans = new ArrayList<>();
        for (BookCityInfo info : infos) {
            BookCityBean bean = new BookCityBean();
            bean.set_id(info.getBookCity_Id());
            bean.setTitle(info.getBookCity_Title());
            beans.add(bean);
        }
        return beans;
    }
}
