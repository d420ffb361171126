/*
 * Adds nothing to Root; only the type name differs.
 */
package com.sollalix.zhuishushenqi.model.mixtoc;

import com.sollalix.zhuishushenqi.model.Root;

public class ShareSendVourBean extends Root {
}
