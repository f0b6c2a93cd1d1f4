/*
 * Holds a DataBean that groups an activity record, integer status and tip values, a feedback URL,
 * a list of strings and two lists of entries, Operation and Menu. The outer class only stores and
 * returns the DataBean, and DataBean in turn only stores and returns its fields, keeping the same
 * references it was given. Operation, Menu and ActivityDataBean implement Serializable and have
 * only String and int fields, so each can be serialized on its own; DataBean does not implement
 * it. Operation and Menu override toString for readable dumps, while ActivityDataBean keeps the
 * default Object form.
 */
package com.fendatro.sdk.model;

import java.io.Serializable;
import java.util.List;

public class LoginIntConfig extends BaseData {

    /**
     * Null until setData runs, so getData().getRed_tip() on a fresh object throws
     * NullPointerException.
     */
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without a LoginIntConfig; none of its setters copy or
     * check their arguments.
     */
    public static class DataBean {
        /**
         * Null until setActivity_data runs; getActivity_data returns that same object, so edits
         * through it change this bean.
         */
        private ActivityDataBean activity_data;

        /**
         * Int fields such as activity_status, red_tip and work_feedback_status stay 0 when never
         * set, so callers cannot tell an unset value from an explicit 0.
         */
        private int activity_status;
        /**
         * The getters for internal_imeis, operation_list and menu_list return the stored list
         * itself, so a caller that sorts or edits it changes this bean's state; each is null until
         * set.
         */
        private List<String> internal_imeis;
        private List<Operation> operation_list;
        /**
         * The order of menu_list is whatever the setter received; nothing here sorts by
         * Menu.index.
         */
        private List<Menu> menu_list;
        private int red_tip;
        private int work_feedback_status;
        /**
         * Stored as given; nothing ties work_feedback_url to work_feedback_status, so either can
         * be set without the other.
         */
        private String work_feedback_url;

        public void setMenu_list(List<Menu> menu_list) {
            this.menu_list = menu_list;
        }

        public void setOperation_list(List<Operation> operation_list) {
            this.operation_list = operation_list;
        }

        public void setRed_tip(int red_tip) {
            this.red_tip = red_tip;
        }

        public void setActivity_data(ActivityDataBean activity_data) {
            this.activity_data = activity_data;
        }

        public void setActivity_status(int activity_status) {
            this.activity_status = activity_status;
        }

        public void setInternal_imeis(List<String> internal_imeis) {
            this.internal_imeis = internal_imeis;
        }

        public void setWork_feedback_status(int work_feedback_status) {
            this.work_feedback_status = work_feedback_status;
        }

        public void setWork_feedback_url(String work_feedback_url) {
            this.work_feedback_url = work_feedback_url;
        }

        public ActivityDataBean getActivity_data() {
            return activity_data;
        }

        public int getActivity_status() {
            return activity_status;
        }

        public List<String> getInternal_imeis() {
            return internal_imeis;
        }

        public List<Menu> getMenu_list() {
            return menu_list;
        }

        public List<Operation> getOperation_list() {
            return operation_list;
        }

        public int getRed_tip() {
            return red_tip;
        }

        public int getWork_feedback_status() {
            return work_feedback_status;
        }

        public String getWork_feedback_url() {
            return work_feedback_url;
        }

        /**
         * Serializable with only String fields, so default serialization writes all five; with no
         * serialVersionUID declared, changing the fields changes the derived one.
         */
        public static class Operation implements Serializable{

            private String name;
            private String memo;
            private String url;
            private String open_type;
            private String gift_id;

            public void setName(String name) {
                this.name = name;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setOpen_type(String open_type) {
                this.open_type = open_type;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public String getGift_id() {
                return gift_id;
            }

            public String getMemo() {
                return memo;
            }

            public String getName() {
                return name;
            }

            public String getOpen_type() {
                return open_type;
            }

            public String getUrl() {
                return url;
            }


            /**
             * Labels output OperationList rather than Operation; null fields print as the text
             * null inside quotes, so name "a" with every other field unset gives
             * OperationList{name='a', memo='null', url='null', open_type='null', gift_id='null'}.
             */
            @Override
            public String toString() {
                return "OperationList{" +
                        "name='" + name + '\'' +
                        ", memo='" + memo + '\'' +
                        ", url='" + url + '\'' +
                        ", open_type='" + open_type + '\'' +
                        ", gift_id='" + gift_id + '\'' +
                        '}';
            }
        }

        /**
         * Shares its first four fields with Operation but adds index and img_url and drops
         * gift_id; the two types are unrelated, so one cannot be cast or assigned to the other.
         */
        public static class Menu implements Serializable {

            private String name;
            private String memo;
            private String url;
            private String open_type;
            /**
             * Defaults to 0 when unset, so several unset menus all share index 0.
             */
            private int index;
            private String img_url;

            public void setName(String name) {
                this.name = name;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setOpen_type(String open_type) {
                this.open_type = open_type;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getImg_url() {
                return img_url;
            }

            public int getIndex() {
                return index;
            }

            public String getMemo() {
                return memo;
            }

            public String getName() {
                return name;
            }

            public String getOpen_type() {
                return open_type;
            }

            public String getUrl() {
                return url;
            }


            /**
             * Prints index without quotes since it is an int; index 3 with other fields unset
             * gives Menu{name='null', memo='null', url='null', open_type='null', index=3,
             * img_url='null'}.
             */
            @Override
            public String toString() {
                return "Menu{" +
                        "name='" + name + '\'' +
                        ", memo='" + memo + '\'' +
                        ", url='" + url + '\'' +
                        ", open_type='" + open_type + '\'' +
                        ", index=" + index +
                        ", img_url='" + img_url + '\'' +
                        '}';
            }
        }

        /**
         * All fifteen fields are Strings, including s_date, e_date and status, so no date or
         * number parsing happens here and whatever text the setter gets is kept as is.
         */
        public static class ActivityDataBean  implements Serializable{

            /**
             * No equals or hashCode override, so two records with identical id values compare
             * unequal and act as distinct keys in a HashMap.
             */
            private String id;
            private String hd;
            private String game_id;
            private String type;
            private String name;
            private String url;
            private String s_date;
            private String e_date;
            /**
             * The four logo URL fields are independent; setting one leaves the others null.
             */
            private String logo_url_small;
            private String logo_name;
            private String logo_url_big;
            private String logo_url_big_red;
            private String logo_url_small_red;
            private String sdk_show_type;
            private String status;

            public void setId(String id) {
                this.id = id;
            }

            public void setHd(String hd) {
                this.hd = hd;
            }

            public void setGame_id(String game_id) {
                this.game_id = game_id;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setS_date(String s_date) {
                this.s_date = s_date;
            }

            public void setE_date(String e_date) {
                this.e_date = e_date;
            }

            public void setLogo_url_small(String logo_url_small) {
                this.logo_url_small = logo_url_small;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setLogo_name(String logo_name) {
                this.logo_name = logo_name;
            }

            public void setSdk_show_type(String sdk_show_type) {
                this.sdk_show_type = sdk_show_type;
            }

            public void setLogo_url_big(String logo_url_big) {
                this.logo_url_big = logo_url_big;
            }

            public void setLogo_url_big_red(String logo_url_big_red) {
                this.logo_url_big_red = logo_url_big_red;
            }

            public void setLogo_url_small_red(String logo_url_small_red) {
                this.logo_url_small_red = logo_url_small_red;
            }

            public String getE_date() {
                return e_date;
            }

            public String getGame_id() {
                return game_id;
            }

            public String getHd() {
                return hd;
            }

            public String getId() {
                return id;
            }

            public String getLogo_name() {
                return logo_name;
            }

            public String getLogo_url_big() {
                return logo_url_big;
            }

            public String getLogo_url_big_red() {
                return logo_url_big_red;
            }

            public String getLogo_url_small() {
                return logo_url_small;
            }

            public String getLogo_url_small_red() {
                return logo_url_small_red;
            }

            public String getName() {
                return name;
            }

            public String getS_date() {
                return s_date;
            }

            public String getSdk_show_type() {
                return sdk_show_type;
            }

            public String getStatus() {
                return status;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }


        }
    }
}
