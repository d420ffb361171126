/*
 * Carries no fields of its own beyond those of Root.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin;

import com.sollalix.zhuishushenqi.model.Root;

public class ApprenticeAwakeBean extends Root {
}
