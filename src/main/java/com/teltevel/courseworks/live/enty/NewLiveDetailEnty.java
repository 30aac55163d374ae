/*
 * Splits the reply into top-level fields for sharing, description and payment, plus three nested
 * beans: LiveInfoBean for the live itself, TeachersBean for each teacher and BuyStatusBean for the
 * status. Java serialization needs every object reachable through a non-transient field to be
 * Serializable, so each nested bean implements the interface as well. All prices, amounts and
 * flags arrive as strings and are returned unparsed.
 */
package com.teltevel.courseworks.live.enty;

import com.teltevel.courseworks.entity.Coupon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson result of "getLiveInfo" for the live detail page: the live itself, its teachers, the user's
 * buy status (1 bought, 0 not, -1 expired) and what paying may use (K-coins, bonus, coupons).
 * code "1" is success, else msg tells why. Serializable, because it travels in a fragment's
 * arguments.
 */
public class NewLiveDetailEnty implements Serializable {
    /**
     * A String, so success checks compare text with "1" and not a number.
     */
    private String code;
    /**
     * Public and without a getter, so callers read the field directly.
     */
    public String msg;
    private LiveInfoBean liveInfo;
    private List<TeachersBean> teachers;
    /**
     * A missing buyStatus object leaves getBuyStatus() null. An object without status reads 0,
     * which is the same as not bought.
     */
    private BuyStatusBean buyStatus;
    /**
     * Declared as the concrete ArrayList, which is Serializable itself; a plain List field would
     * not promise that.
     */
    private ArrayList<Coupon> couponList;
    private String shareUrl;
    private String beginLogo;
    private String endLogo;
    private String descriptionUrl;
    private String descriptionVueUrl;
    private String audienceOriented;
    private String difficulty;
    private String discountType;
    /**
     * bonus, payMethod and kcoins are kept as text, so any comparison of a payment amount needs
     * parsing first.
     */
    private String bonus;
    private String payMethod;
    private String kcoins;

    public String getCode() {
        return code;
    }

    public LiveInfoBean getLiveInfo() {
        return liveInfo;
    }

    public List<TeachersBean> getTeachers() {
        return teachers;
    }

    public BuyStatusBean getBuyStatus() {
        return buyStatus;
    }

    public ArrayList<Coupon> getCouponList() {
        return couponList;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getBeginLogo() {
        return beginLogo;
    }

    public String getEndLogo() {
        return endLogo;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public String getDescriptionVueUrl() {
        return descriptionVueUrl;
    }

    public String getAudienceOriented() {
        return audienceOriented;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getBonus() {
        return bonus;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getKcoins() {
        return kcoins;
    }

    /**
     * start is in seconds; liveStatus "1" on air, "2" ended; countDown "0" once the room opens.
     * discount is the price to pay, newValue the price before it.
     */
    public static class LiveInfoBean implements Serializable {
        private String id;
        private String title;
        private String digest;
        private String img;
        /**
         * A string of seconds, so turning it into milliseconds needs parsing and multiplying by
         * 1000, so "120" becomes 120000.
         */
        private String start;
        private String countDown;
        private String liveStatus;
        /**
         * Both prices are strings, so comparing them or showing a saving requires parsing first.
         */
        private String discount;
        private String newValue;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDigest() {
            return digest;
        }

        public String getImg() {
            return img;
        }

        public String getStart() {
            return start;
        }

        public String getCountDown() {
            return countDown;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public String getDiscount() {
            return discount;
        }

        public String getNewValue() {
            return newValue;
        }
    }

    /**
     * The snake_case field names are the JSON keys that Gson matches, so renaming a field breaks
     * parsing.
     */
    public static class TeachersBean implements Serializable {
        private String id_course_teacher;
        private String teacher_name;
        private String teacher_subject;
        private String teacher_img;

        public String getId_course_teacher() {
            return id_course_teacher;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTeacher_subject() {
            return teacher_subject;
        }

        public String getTeacher_img() {
            return teacher_img;
        }
    }

    /**
     * Wraps a single int status, which is read through getStatus().
     */
    public static class BuyStatusBean implements Serializable {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
