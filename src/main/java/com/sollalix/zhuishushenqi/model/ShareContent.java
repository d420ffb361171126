/*
 * Response model for share content: Root status, a doc type string, a tips string and a DocBean
 * document. DocBean holds title, description, image, URL and background image strings plus a list
 * of watermarks. Each WatermarksBean pairs a text with style values and a PositionBean giving
 * scale factors and integer placement and size. Every level exposes only getters, so all values
 * come from reflective filling, and any nested object or list stays null if it was not filled.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class ShareContent extends Root {
    private String docType;
    private String tips;
    private DocBean doc;

    public String getDocType() {
        return this.docType;
    }

    public String getTips() {
        return this.tips;
    }

    public DocBean getDoc() {
        return this.doc;
    }

    /**
     * The shared document; its watermarks list may be null, and iterating a null list throws, so
     * check it before looping.
     */
    public static class DocBean {
        private String title;
        private String desc;
        private String img;
        private String url;
        private String bgImgUrl;
        private List<WatermarksBean> watermarks;

        public String getTitle() {
            return this.title;
        }

        public String getDesc() {
            return this.desc;
        }

        public String getImg() {
            return this.img;
        }

        public String getUrl() {
            return this.url;
        }

        public String getBgImgUrl() {
            return this.bgImgUrl;
        }

        public List<WatermarksBean> getWatermarks() {
            return this.watermarks;
        }

        /**
         * One overlay entry: a contenttype string, the text, line spacing, size, a color string
         * and bold as an int, plus its position; this class gives no meaning to particular values.
         */
        public static class WatermarksBean {
            private String contenttype;
            private String text;
            private PositionBean position;
            private int lineSpacing;
            private int size;
            private String color;
            private int bold;

            public String getContenttype() {
                return this.contenttype;
            }

            public String getText() {
                return this.text;
            }

            public PositionBean getPosition() {
                return this.position;
            }

            public int getLineSpacing() {
                return this.lineSpacing;
            }

            public int getSize() {
                return this.size;
            }

            public String getColor() {
                return this.color;
            }

            public int getBold() {
                return this.bold;
            }

            /**
             * Placement of a watermark: double scale factors next to integer x, y, w and h.
             * Copying these scales into the float scale fields of ShareTextBean or
             * ShareErweimaBean needs an explicit cast and can lose precision.
             */
            public static class PositionBean {
                private double scaleX;
                private double scaleY;
                private int x;
                private int y;
                private int w;
                private int h;

                public double getScaleX() {
                    return this.scaleX;
                }

                public double getScaleY() {
                    return this.scaleY;
                }

                public int getX() {
                    return this.x;
                }

                public int getY() {
                    return this.y;
                }

                public int getW() {
                    return this.w;
                }

                public int getH() {
                    return this.h;
                }
            }
        }
    }
}
