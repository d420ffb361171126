/*
 * Has no state and only a no-argument constructor; each collector and the recorder create their
 * own.
 */
package com.sollalix.zhuishushenqi.db.report;

public final class ReportHelper
{
	public ReportHelper() {}
}
