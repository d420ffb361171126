/*
 * VIP plan response: an array of Plan entries, each with an id, a name and a currency amount as an
 * int.
 */
package com.sollalix.zhuishushenqi.model;

public class VipPlan extends Root {
    private Plan[] plans;

    public Plan[] getPlans() {
        return this.plans;
    }

    /**
     * Referred to from outside as VipPlan.Plan and returned inside the array from getPlans.
     */
    public static class Plan {
        private String name;
        private int currency;

        public String getName() {
            return this.name;
        }

        public int getCurrency() {
            return this.currency;
        }

        private String _id;

        public String get_id() {
            return this._id;
        }
    }
}
