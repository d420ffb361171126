package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * Per-account state kept on the device, keyed by the login token.
 */
@Table(name = "AccountInfo")
public class AccountInfo extends Model {

    @Column(name = "token", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String token;
    @Column(name = "prevUnimpNotif")
    private int prevUnimpNotif;

    public static AccountInfo getByToken(String token) {
        return new Select().from(AccountInfo.class).where("token = ?", token).executeSingle();
    }

    /**
     * The unimportant-notification count last seen by the account, 0 when nothing is stored.
     */
    public static int getPreUnimpCount(String token) {
        AccountInfo info = getByToken(token);
        return info == null ? 0 : info.prevUnimpNotif;
    }

    public void setPrevUnimpNotif(int prevUnimpNotif) {
        this.prevUnimpNotif = prevUnimpNotif;
    }
}
