/*
 * Response holder: DataBean carries two status flags, a heart_time int, a red-point count and a
 * MessageListBean. MessageListBean holds a count, a max id and a list of ListBean messages.
 * getClone copies MessageListBean, then clones each ListBean into a new ArrayList. So the copy's
 * list and items can be changed without touching the original, while the immutable strings inside
 * each item stay shared. DataBean and both nested types are Serializable.
 */
package com.fendatro.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerAndMsgBean extends BaseData {


    /**
     * data : {"message_list":{"count":0},"heart_custom_status":1,"heart_message_status":0,"heart_time":30,"custom_red_point":0}
     */

    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The four ints default to 0 and message_list to null when not set. The sample shows
     * heart_time as 30 and message_list with only a count.
     */
    public static class DataBean implements Serializable{
        /**
         * message_list : {"count":0}
         * heart_custom_status : 1
         * heart_message_status : 0
         * heart_time : 30
         * custom_red_point : 0
         */


        private int heart_custom_status;
        private int heart_message_status;
        private int heart_time;
        private int custom_red_point;
        private MessageListBean message_list;

        public void setHeart_custom_status(int heart_custom_status) {
            this.heart_custom_status = heart_custom_status;
        }

        public void setHeart_message_status(int heart_message_status) {
            this.heart_message_status = heart_message_status;
        }

        public void setHeart_time(int heart_time) {
            this.heart_time = heart_time;
        }

        public void setCustom_red_point(int custom_red_point) {
            this.custom_red_point = custom_red_point;
        }

        public void setMessage_list(MessageListBean message_list) {
            this.message_list = message_list;
        }

        public int getCustom_red_point() {
            return custom_red_point;
        }

        public int getHeart_custom_status() {
            return heart_custom_status;
        }

        public int getHeart_message_status() {
            return heart_message_status;
        }

        public int getHeart_time() {
            return heart_time;
        }

        public MessageListBean getMessage_list() {
            return message_list;
        }

        /**
         * count and list are set separately, and nothing here compares count with the list size.
         */
        public static class MessageListBean implements Serializable,Cloneable {
            /**
             * count : 0
             */


            private int count;
            private int max_id;
            private List<ListBean> list;

            public void setCount(int count) {
                this.count = count;
            }

            public void setMax_id(int max_id) {
                this.max_id = max_id;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            @Override
            protected Object clone() throws CloneNotSupportedException {
                MessageListBean n = (MessageListBean) super.clone();
                n.setList(this.getList() == null ? null : deepCopy(this.getList()));
                return n;
            }

            /**
             * Builds a new ArrayList of item clones in the same order, so three items give three
             * new ListBean objects. A null list would throw NullPointerException, which is why
             * clone checks for null first.
             */
            public static List<ListBean> deepCopy(List<ListBean> list) throws CloneNotSupportedException {
                List<ListBean> destList = new ArrayList<>();
                ListBean clone = null;
                for (ListBean item : list) {
                    clone = (ListBean) item.clone();
                    destList.add(clone);
                }
                return destList;
            }

            /**
             * Wraps clone so callers need not handle the checked exception. Object.clone throws it
             * only when Cloneable is missing, and both this class and ListBean implement it. If it
             * were thrown, the trace is printed and null is returned.
             */
            public MessageListBean getClone() {
                try {
                    return (MessageListBean) this.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            public int getCount() {
                return count;
            }

            public List<ListBean> getList() {
                return list;
            }

            public int getMax_id() {
                return max_id;
            }

            public static class ListBean implements Serializable,Cloneable {
                /**
                 * id : 对应上条客服信息的id
                 * title : 消息标题
                 * url : 跳转地址
                 * content : 消息描述
                 * create_time : 消息创建时间
                 */

                private String id;
                private String title;
                private String url;
                private String content;
                private String create_time;


                public void setId(String id) {
                    this.id = id;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                @Override
                protected Object clone() throws CloneNotSupportedException {
                    return super.clone();
                }


                public String getContent() {
                    return content;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
