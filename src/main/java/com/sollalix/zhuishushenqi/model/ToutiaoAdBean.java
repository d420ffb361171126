/*
 * Read-only response tree: a list of ads, each wrapping a creative with a title, target URL, an
 * int interaction type, lists of show and click URLs, an image and a description. No code here
 * fills any value, so every level and list stays null until filled reflectively. Callers walking
 * from ads to creative to image must check each step.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class ToutiaoAdBean {
    private List<AdsBean> ads;

    public List<AdsBean> getAds() {
        return this.ads;
    }

    public static class AdsBean {
        private CreativeBean creative;

        public CreativeBean getCreative() {
            return this.creative;
        }

        public static class CreativeBean {
            private String title;
            private String target_url;
            private int interaction_type;
            /**
             * Both URL lists are returned as stored, so a caller that modifies them changes this
             * bean.
             */
            private List<String> show_url;
            private List<String> click_url;
            private ImageBean image;

            public String getTitle() {
                return this.title;
            }

            public String getTarget_url() {
                return this.target_url;
            }

            public int getInteraction_type() {
                return this.interaction_type;
            }

            public List<String> getShow_url() {
                return this.show_url;
            }

            public List<String> getClick_url() {
                return this.click_url;
            }

            public ImageBean getImage() {
                return this.image;
            }

            /**
             * description is declared after the getters but belongs to the same creative as the
             * fields above.
             */
            private String description;

            public String getDescription() {
                return this.description;
            }

            public static class ImageBean {
                private String url;

                public String getUrl() {
                    return this.url;
                }
            }
        }
    }
}
