/*
 * Holds the home page response: a code and a message, the category it belongs to, and lists of
 * area ads, live courses, newborn-zone entries, all ads and the current user's courses. Every
 * field is private, with a plain getter and setter and no checks, so the strings and lists stay
 * null until set. The nested AppIndexAreaBean, LiveBean, MyBean and BuyStatusBean are also plain
 * holders with no logic.
 */
package com.teltevel.courseworks.index.enty;

import com.google.gson.annotations.SerializedName;
import com.teltevel.courseworks.entity.NewBornZone;

import java.util.List;

public class IndexAdvertisementInfo {

        /**
         * Returned next to code. It stays null until setMsg or a reflective mapper such as Gson
         * fills it.
         */
        private String msg;

        /**
         * 首页矩形区域广告信息
         */
        private List<AppIndexAreaBean> appIndexArea;

        /**
         * 从属于oneCategoryId
         */
        private String categoryName;
        /**
         * idEnabled and oneCategoryId are primitive ints, so an absent value reads as 0 rather
         * than null, unlike the String fields.
         */
        private int idEnabled;
        /*大分类catagory*/
        private int oneCategoryId;

        /**
         * code is a String, so comparing it with a numeric constant means converting one side, as
         * the presenter does with Constant.OK + "".
         */
        private String code;
        /**
         * 首页直播课程列表
         */
        private List<LiveBean> liveList;
        /**
         * 新生专区
         */
        private List<NewBornZone> newBornZone;
        /**
         * 首页所有广告列表
         */
        private List<IndexAdvertise> newAd;

        /*当前登录用户观看的直播课*/
        private List<MyBean> my;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller's changes show in this object.
         */
        public List<AppIndexAreaBean> getAppIndexArea() {
            return appIndexArea;
        }

        /**
         * Stores the given reference as it is. Passing null clears the list.
         */
        public void setAppIndexArea(List<AppIndexAreaBean> appIndexArea) {
            this.appIndexArea = appIndexArea;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getIdEnabled() {
            return idEnabled;
        }

        public void setIdEnabled(int idEnabled) {
            this.idEnabled = idEnabled;
        }

        /**
         * Returns 0 when no category was set, which cannot be told apart from a real id of 0.
         */
        public int getOneCategoryId() {
            return oneCategoryId;
        }

        public void setOneCategoryId(int oneCategoryId) {
            this.oneCategoryId = oneCategoryId;
        }


        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * The result may be null as well as empty, so code that iterates it should handle both.
         */
        public List<LiveBean> getLiveList() {
            return liveList;
        }

        public void setLiveList(List<LiveBean> liveList) {
            this.liveList = liveList;
        }


        public List<MyBean> getMy() {
            return my;
        }

        public void setMy(List<MyBean> my) {
            this.my = my;
        }

        public List<NewBornZone> getNewBornZone() {
            return newBornZone;
        }

        /**
         * NewBornZone comes from the shared entity package, not from the nested classes below.
         */
        public void setNewBornZone(List<NewBornZone> newBornZone) {
            this.newBornZone = newBornZone;
        }

        /**
         * IndexAdvertise resolves from this package without an import.
         */
        public List<IndexAdvertise> getNewAd() {
            return newAd;
        }

        public void setNewAd(List<IndexAdvertise> newAd) {
            this.newAd = newAd;
        }

        /**
         * The fields are public and also have getters and setters. Both routes read and write the
         * same fields.
         */
        public static class AppIndexAreaBean {

            public int id;
            public String name;
            public String title;
            /*跳转地址*/
            public String jump_url;
            public String img_url;
            /*是否显示*/
            public int open;
            /*更新时间*/
            public int update_time;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getJump_url() {
                return jump_url;
            }

            /**
             * The snake_case names match the JSON keys one to one, so Gson's default name mapping
             * fills jump_url and img_url with no annotation.
             */
            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            /**
             * open is a primitive int, so it reads 0 when unset.
             */
            public int getOpen() {
                return open;
            }

            public void setOpen(int open) {
                this.open = open;
            }

            /**
             * update_time is held as an int, so it reads 0 when absent and cannot hold a value
             * above Integer.MAX_VALUE.
             */
            public int getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(int update_time) {
                this.update_time = update_time;
            }
        }

        /*推荐的直播课程*/
        public static class LiveBean {

            /**
             * Every field here, counts and times included, is a String, so callers must parse it
             * before any arithmetic or ordering.
             */
            private String liveStatus;
            private String liveEndTime;
            private String liveTime;
            private String liveSubTitle;
            private String liveTitle;
            private String liveid;
            /**
             * stuNums is a String here but an int in MyBean, so one cannot be assigned to the
             * other without a conversion.
             */
            private String stuNums;

            public String getLiveStatus() {
                return liveStatus;
            }

            public void setLiveStatus(String liveStatus) {
                this.liveStatus = liveStatus;
            }

            public String getLiveEndTime() {
                return liveEndTime;
            }

            public void setLiveEndTime(String liveEndTime) {
                this.liveEndTime = liveEndTime;
            }

            public String getLiveTime() {
                return liveTime;
            }

            public void setLiveTime(String liveTime) {
                this.liveTime = liveTime;
            }

            public String getLiveSubTitle() {
                return liveSubTitle;
            }

            public void setLiveSubTitle(String liveSubTitle) {
                this.liveSubTitle = liveSubTitle;
            }

            public String getLiveTitle() {
                return liveTitle;
            }

            public void setLiveTitle(String liveTitle) {
                this.liveTitle = liveTitle;
            }

            public String getLiveid() {
                return liveid;
            }

            public void setLiveid(String liveid) {
                this.liveid = liveid;
            }

            public String getStuNums() {
                return stuNums;
            }

            public void setStuNums(String stuNums) {
                this.stuNums = stuNums;
            }
        }

        /**
         * Mixes ints (id, catalogId, stuNums) with strings for the flags and prices. isLive and
         * isJob are Strings, not booleans, so a check has to compare text.
         */
        public static class MyBean {

            private int id;
            private String title;
            private String isLive;
            private String pic;
            private String isJob;
            /**
             * price and renewalprice are Strings, so callers parse them before doing any
             * arithmetic.
             */
            private String price;
            private int catalogId;
            /**
             * abstract is a reserved word in Java, so the field is named abstractX and the Gson
             * annotation maps it to the JSON key "abstract". Renaming the field keeps that
             * mapping; removing the annotation loses it.
             */
            @SerializedName("abstract")
            private String abstractX;
            /**
             * The nested object stays null when no buyStatus is present, so check it for null
             * before reading it.
             */
            private BuyStatusBean buyStatus;
            private String renewalprice;
            private int stuNums;
            private String foreignLiveUrl;

            public String getIsLive() {
                return isLive;
            }

            public void setIsLive(String isLive) {
                this.isLive = isLive;
            }

            public String getIsJob() {
                return isJob;
            }

            public void setIsJob(String isJob) {
                this.isJob = isJob;
            }

            public String getForeignLiveUrl() {
                return foreignLiveUrl;
            }

            public void setForeignLiveUrl(String foreignLiveUrl) {
                this.foreignLiveUrl = foreignLiveUrl;
            }

            public String getAbstractX() {
                return abstractX;
            }

            public void setAbstractX(String abstractX) {
                this.abstractX = abstractX;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }


            /**
             * This getter returns the whole BuyStatusBean. Calling getBuyStatus on that bean then
             * gives its int status.
             */
            public BuyStatusBean getBuyStatus() {
                return buyStatus;
            }

            public void setBuyStatus(BuyStatusBean buyStatus) {
                this.buyStatus = buyStatus;
            }

            public String getRenewalprice() {
                return renewalprice;
            }

            public void setRenewalprice(String renewalprice) {
                this.renewalprice = renewalprice;
            }

            public int getCatalogId() {
                return catalogId;
            }

            public void setCatalogId(int catalogId) {
                this.catalogId = catalogId;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public int getStuNums() {
                return stuNums;
            }

            public void setStuNums(int stuNums) {
                this.stuNums = stuNums;
            }

            /**
             * Plain holder of the purchase state. Its int buyStatus shares a name with the MyBean
             * field that holds this object.
             */
            public static class BuyStatusBean {

                private String expireTime;
                private int buyStatus;
                private String expiredOn;
                private int productId;

                /**
                 * expireTime and expiredOn are two separate Strings, and nothing here keeps them
                 * consistent with each other.
                 */
                public String getExpireTime() {
                    return expireTime;
                }

                public void setExpireTime(String expireTime) {
                    this.expireTime = expireTime;
                }

                public int getBuyStatus() {
                    return buyStatus;
                }

                public void setBuyStatus(int buyStatus) {
                    this.buyStatus = buyStatus;
                }

                public String getExpiredOn() {
                    return expiredOn;
                }

                public void setExpiredOn(String expiredOn) {
                    this.expiredOn = expiredOn;
                }

                public int getProductId() {
                    return productId;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }
            }
        }
}
