// Stand-in for the Huawei HMS SDK: entry point of the Huawei ID API.
package com.huawei.hms.support.api.hwid;

import com.huawei.hms.api.Api;
import com.huawei.hms.support.api.entity.auth.Scope;

public class HuaweiId {
    public static final Api<HuaweiIdSignInOptions> SIGN_IN_API = new Api<>("HuaweiID.API");
    public static final Scope HUAEWEIID_BASE_SCOPE = new Scope("base.profile");
    public static final HuaweiIdSignInApi HuaweiIdApi = new HuaweiIdSignInApi();
}
