/*
 * Holds a mutable, nested tree of plain values. Initialation carries one InfoBean plus a list with
 * an open element type, and InfoBean groups ints, a long, strings, lists and several nested static
 * holder types. Setters store values as given, with no range or null checks and no copying, and
 * getters hand back the same values, so any field never set keeps its Java default of 0, false or
 * null. Two holders add platform serialization: PrivacyAgreementConfigBean writes and reads one
 * string and seven ints through an Android Parcel, and WholeDomainListBean uses Java serialization
 * with a fixed version id. No call order is required beyond setting a value before reading it.
 */
package com.fendatro.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * On top of BaseData it declares only two references, both null until their setters run, so
 * callers must null-check getInfo() and getLists() on an instance that was never filled.
 */
public class  Initialation extends BaseData {

    private InfoBean info;
    /**
     * The wildcard element type means code reading through this reference gets elements only as
     * Object and cannot add anything but null, so the element shape is fixed by whoever builds the
     * list, not by this class.
     */
    private List<?> lists;

    /**
     * Keeps the reference as given: passing null clears it, and later changes to the passed
     * InfoBean show through getInfo() because no copy is taken.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    /**
     * Chained reads such as getInfo().getConfig().getGame_type() throw NullPointerException if
     * either level was never set, since no default object is substituted.
     */
    public InfoBean getInfo() {
        return info;
    }

    /**
     * Returns the very list last passed to setLists, so a caller that modifies it, where the list
     * type allows, changes this object's state too.
     */
    public List<?> getLists() {
        return lists;
    }

    /**
     * Being static, it keeps no link to an enclosing Initialation and can be built on its own; one
     * instance may even be shared by several Initialation objects through setInfo, so a change
     * made through one is seen by all.
     */
    public static class InfoBean {

        /**
         * Every int field below starts at 0 and every String, list and nested-holder field at null
         * until set; nothing in this class maps 0 or null to a meaning, so how each value is read
         * is decided by the code that consumes it.
         */
        private int flag;
        private String url;
        private KfInfoBean kf_info;
        private ConfigBean config;
        private String agreement_url;
        private String only_agreement;
        private String only_privacy;
        private int domain_status;
        private int show_ext_wx;
        private int show_ext_dy;
        private int show_ext_taptap;
        private int use_heart;
        private int heart_time;
        private int use_check_info;
        /**
         * The only long in this holder, so it accepts values above the int limit of 2147483647,
         * while heart_time above is an int and cannot hold the same range.
         */
        private long check_info_time;
        private int check_reg_virtual;
        private int virtual_check_type;
        private int check_login_virtual;
        private int can_normal_reg;
        private int can_normal_login;
        private int can_mobile_login;
        private int can_one_click_login;
        private int auto_tick_agreement;
        private int ymkg;
        private String check_reg_virtual_url;
        private String check_login_virtual_url;
        private String local_check_key;
        private String bind_idcard_tips;
        private String cp_hot_update;
        /**
         * Nested holder references start null like the other objects here; reading through them,
         * as in getYidun_config().getStatus(), needs a null check on an instance that was never
         * filled.
         */
        private YidunConfig yidun_config;
        private PrivateDomainConfig private_domain_config;
        private int is_transfer_pack;
        /**
         * A separate object from domain_list below; the two are set independently and nothing here
         * keeps their contents in step.
         */
        private WholeDomainListBean whole_domain_list;
        private PrivacyAgreementConfigBean privacy_agreement_config;
        private int is_show_account_cancel;
        private String account_cancel_url;

        private List<String> domain_list;
        /**
         * Held as a List of ButtonMapBean, not a Map, so entries keep insertion order, may repeat,
         * and can be found only by scanning.
         */
        private List<ButtonMapBean> button_map;

        /**
         * Like the other holder fields, this stays null until setMedia_config runs.
         */
        private Media_config media_config;

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setKf_info(KfInfoBean kf_info) {
            this.kf_info = kf_info;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        public void setAgreement_url(String agreement_url) {
            this.agreement_url = agreement_url;
        }

        public void setDomain_status(int domain_status) {
            this.domain_status = domain_status;
        }

        public void setUse_heart(int use_heart) {
            this.use_heart = use_heart;
        }

        public void setHeart_time(int heart_time) {
            this.heart_time = heart_time;
        }

        public void setUse_check_info(int use_check_info) {
            this.use_check_info = use_check_info;
        }

        /**
         * Takes a long to match the field; an int argument widens to long without loss.
         */
        public void setCheck_info_time(long check_info_time) {
            this.check_info_time = check_info_time;
        }

        public void setCheck_reg_virtual(int check_reg_virtual) {
            this.check_reg_virtual = check_reg_virtual;
        }

        public void setVirtual_check_type(int virtual_check_type) {
            this.virtual_check_type = virtual_check_type;
        }

        public void setCheck_login_virtual(int check_login_virtual) {
            this.check_login_virtual = check_login_virtual;
        }

        public void setCan_normal_reg(int can_normal_reg) {
            this.can_normal_reg = can_normal_reg;
        }

        public void setCan_normal_login(int can_normal_login) {
            this.can_normal_login = can_normal_login;
        }

        /**
         * Keeps the caller's list reference, so adding to that list afterwards also changes what
         * getButton_map() returns.
         */
        public void setButton_map(List<ButtonMapBean> button_map) {
            this.button_map = button_map;
        }

        public void setCan_mobile_login(int can_mobile_login) {
            this.can_mobile_login = can_mobile_login;
        }

        public void setCan_one_click_login(int can_one_click_login) {
            this.can_one_click_login = can_one_click_login;
        }

        public void setCheck_reg_virtual_url(String check_reg_virtual_url) {
            this.check_reg_virtual_url = check_reg_virtual_url;
        }

        public void setCheck_login_virtual_url(String check_login_virtual_url) {
            this.check_login_virtual_url = check_login_virtual_url;
        }

        public void setLocal_check_key(String local_check_key) {
            this.local_check_key = local_check_key;
        }

        public void setBind_idcard_tips(String bind_idcard_tips) {
            this.bind_idcard_tips = bind_idcard_tips;
        }

        public void setCp_hot_update(String cp_hot_update) {
            this.cp_hot_update = cp_hot_update;
        }


        public void setYmkg(int ymkg) {
            this.ymkg = ymkg;
        }

        public void setPrivacy_agreement_config(PrivacyAgreementConfigBean privacy_agreement_config) {
            this.privacy_agreement_config = privacy_agreement_config;
        }

        public void setIs_show_account_cancel(int is_show_account_cancel) {
            this.is_show_account_cancel = is_show_account_cancel;
        }

        public void setAccount_cancel_url(String account_cancel_url) {
            this.account_cancel_url = account_cancel_url;
        }

        public void setWhole_domain_list(WholeDomainListBean whole_domain_list) {
            this.whole_domain_list = whole_domain_list;
        }

        public void setMedia_config(Media_config media_config) {
            this.media_config = media_config;
        }

        public void setDomain_list(List<String> domain_list) {
            this.domain_list = domain_list;
        }

        public void setYidun_config(YidunConfig yidun_config) {
            this.yidun_config = yidun_config;
        }

        public void setPrivate_domain_config(PrivateDomainConfig private_domain_config) {
            this.private_domain_config = private_domain_config;
        }

        public void setIs_transfer_pack(int is_transfer_pack) {
            this.is_transfer_pack = is_transfer_pack;
        }

        public void setAuto_tick_agreement(int auto_tick_agreement) {
            this.auto_tick_agreement = auto_tick_agreement;
        }

        /**
         * The getters from here on return fields exactly as stored: no fallback is substituted, so
         * a String, list or holder never set comes back null and an int comes back 0.
         */
        public String getAccount_cancel_url() {
            return account_cancel_url;
        }

        public String getAgreement_url() {
            return agreement_url;
        }

        public int getAuto_tick_agreement() {
            return auto_tick_agreement;
        }

        public String getBind_idcard_tips() {
            return bind_idcard_tips;
        }

        /**
         * Returns the same list instance set earlier, not a copy; sorting or clearing it changes
         * this InfoBean's state.
         */
        public List<ButtonMapBean> getButton_map() {
            return button_map;
        }

        public int getCan_mobile_login() {
            return can_mobile_login;
        }

        public int getCan_normal_login() {
            return can_normal_login;
        }

        public int getCan_normal_reg() {
            return can_normal_reg;
        }

        public int getCan_one_click_login() {
            return can_one_click_login;
        }

        /**
         * Assigning this to an int needs an explicit cast, which keeps only the low 32 bits:
         * 4294967297L, which is 2^32 + 1, becomes 1.
         */
        public long getCheck_info_time() {
            return check_info_time;
        }

        public int getCheck_login_virtual() {
            return check_login_virtual;
        }

        public String getCheck_login_virtual_url() {
            return check_login_virtual_url;
        }

        public int getCheck_reg_virtual() {
            return check_reg_virtual;
        }

        public String getCheck_reg_virtual_url() {
            return check_reg_virtual_url;
        }

        public ConfigBean getConfig() {
            return config;
        }

        public String getCp_hot_update() {
            return cp_hot_update;
        }

        /**
         * Same list instance passed to setDomain_list, or null if that setter never ran.
         */
        public List<String> getDomain_list() {
            return domain_list;
        }

        public int getDomain_status() {
            return domain_status;
        }

        public int getFlag() {
            return flag;
        }

        public int getHeart_time() {
            return heart_time;
        }

        public int getIs_show_account_cancel() {
            return is_show_account_cancel;
        }

        public int getIs_transfer_pack() {
            return is_transfer_pack;
        }

        public KfInfoBean getKf_info() {
            return kf_info;
        }

        public String getLocal_check_key() {
            return local_check_key;
        }

        public Media_config getMedia_config() {
            return media_config;
        }

        public String getOnly_agreement() {
            return only_agreement;
        }

        public String getOnly_privacy() {
            return only_privacy;
        }

        public PrivacyAgreementConfigBean getPrivacy_agreement_config() {
            return privacy_agreement_config;
        }

        public PrivateDomainConfig getPrivate_domain_config() {
            return private_domain_config;
        }

        public int getShow_ext_dy() {
            return show_ext_dy;
        }

        public int getShow_ext_taptap() {
            return show_ext_taptap;
        }

        public int getShow_ext_wx() {
            return show_ext_wx;
        }

        public String getUrl() {
            return url;
        }

        public int getUse_check_info() {
            return use_check_info;
        }

        public int getUse_heart() {
            return use_heart;
        }

        public int getVirtual_check_type() {
            return virtual_check_type;
        }

        public WholeDomainListBean getWhole_domain_list() {
            return whole_domain_list;
        }

        public YidunConfig getYidun_config() {
            return yidun_config;
        }

        public int getYmkg() {
            return ymkg;
        }

        /**
         * These five setters sit apart from the rest but work the same way; every InfoBean field
         * has exactly one setter and one getter of its own type.
         */
        public void setOnly_agreement(String only_agreement) {
            this.only_agreement = only_agreement;
        }

        public void setOnly_privacy(String only_privacy) {
            this.only_privacy = only_privacy;
        }

        public void setShow_ext_dy(int show_ext_dy) {
            this.show_ext_dy = show_ext_dy;
        }

        public void setShow_ext_taptap(int show_ext_taptap) {
            this.show_ext_taptap = show_ext_taptap;
        }

        public void setShow_ext_wx(int show_ext_wx) {
            this.show_ext_wx = show_ext_wx;
        }

        /**
         * Unlike the other holders, its two fields are public, so code can read or write them
         * directly and bypass the accessors; the explicit = 0 initialisers give the same value
         * Java would assign anyway.
         */
        public static class YidunConfig {

            public int status = 0;
            public int in_game_poll_time = 0;

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Any int is accepted, including 0 and negative values; no range is enforced here.
             */
            public void setIn_game_poll_time(int in_game_poll_time) {
                this.in_game_poll_time = in_game_poll_time;
            }

            public int getIn_game_poll_time() {
                return in_game_poll_time;
            }

            public int getStatus() {
                return status;
            }
        }

        /**
         * Groups three scalar settings and a nested ShowConfig; that nested reference is null
         * until setShow_config runs, so getShow_config().getRole_level() throws
         * NullPointerException on an unfilled instance.
         */
        public static class PrivateDomainConfig {

            private int status;
            private String show_u;
            private int show_type;
            private ShowConfig show_config;

            public void setShow_config(ShowConfig show_config) {
                this.show_config = show_config;
            }

            public void setShow_type(int show_type) {
                this.show_type = show_type;
            }

            public void setShow_u(String show_u) {
                this.show_u = show_u;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public ShowConfig getShow_config() {
                return show_config;
            }

            public int getShow_type() {
                return show_type;
            }

            public String getShow_u() {
                return show_u;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Holds four independent ints, each 0 until set; no relation between them, such as an
             * order or a minimum, is checked.
             */
            public static class ShowConfig {

                private int role_level;
                /**
                 * An int, so the largest value it can hold is 2147483647; larger inputs would need
                 * a wider type.
                 */
                private int role_total_pay;
                private int role_create_days;
                private int role_vip_level;

                public void setRole_level(int role_level) {
                    this.role_level = role_level;
                }

                public void setRole_vip_level(int role_vip_level) {
                    this.role_vip_level = role_vip_level;
                }

                public void setRole_total_pay(int role_total_pay) {
                    this.role_total_pay = role_total_pay;
                }

                public void setRole_create_days(int role_create_days) {
                    this.role_create_days = role_create_days;
                }

                public int getRole_create_days() {
                    return role_create_days;
                }

                public int getRole_level() {
                    return role_level;
                }

                public int getRole_total_pay() {
                    return role_total_pay;
                }

                public int getRole_vip_level() {
                    return role_vip_level;
                }
            }
        }

        /**
         * Implementing Parcelable lets an instance travel inside an Android Bundle or Intent and
         * be rebuilt through CREATOR; only the fields handled by writeToParcel and the Parcel
         * constructor survive that trip, so a rebuilt instance returns null from
         * getAuth_imei_origin and getAuth_store_origin.
         */
        public static class PrivacyAgreementConfigBean implements Parcelable {

            private String privacy_agreement_url;
            private int privacy_agreement_status;
            private int is_show_privacy_agreement;
            /**
             * Each of the five auth_* holders from here down to auth_store_desc is paired with its
             * own int *_status field; the two *_origin holders at the end have no status partner.
             */
            private AuthLogBean auth_log;
            private int auth_log_status;
            private AuthImeiBean auth_imei;
            private int auth_imei_status;
            private AuthStoreBean auth_store;
            private int auth_store_status;
            private AuthImeiDescBean auth_imei_desc;
            private int auth_imei_desc_status;
            private AuthStoreDescBean auth_store_desc;
            private int auth_store_desc_status;
            private AuthImeiOrigin auth_imei_origin;
            private AuthStoreOrigin auth_store_origin;

            // Only the url and status flags are parcelled; nested beans are not
            protected PrivacyAgreementConfigBean(Parcel in) {
                // Reads must follow exactly the sequence writeToParcel uses: one string, then
                // seven ints. Parcel data carries no field names, so reading in another order
                // assigns values to the wrong fields; swapping the auth_log_status and
                // auth_imei_status reads would give each the other's value. Declaring this
                // constructor also means the class has no implicit no-argument constructor.
                privacy_agreement_url = in.readString();
                privacy_agreement_status = in.readInt();
                is_show_privacy_agreement = in.readInt();
                auth_log_status = in.readInt();
                auth_imei_status = in.readInt();
                auth_store_status = in.readInt();
                auth_imei_desc_status = in.readInt();
                auth_store_desc_status = in.readInt();
            }

            public void setPrivacy_agreement_status(int privacy_agreement_status) {
                this.privacy_agreement_status = privacy_agreement_status;
            }

            public void setPrivacy_agreement_url(String privacy_agreement_url) {
                this.privacy_agreement_url = privacy_agreement_url;
            }

            public void setIs_show_privacy_agreement(int is_show_privacy_agreement) {
                this.is_show_privacy_agreement = is_show_privacy_agreement;
            }

            public void setAuth_log_status(int auth_log_status) {
                this.auth_log_status = auth_log_status;
            }

            public void setAuth_log(AuthLogBean auth_log) {
                this.auth_log = auth_log;
            }

            public void setAuth_imei_status(int auth_imei_status) {
                this.auth_imei_status = auth_imei_status;
            }

            public void setAuth_imei(AuthImeiBean auth_imei) {
                this.auth_imei = auth_imei;
            }

            public void setAuth_store_status(int auth_store_status) {
                this.auth_store_status = auth_store_status;
            }

            public void setAuth_store(AuthStoreBean auth_store) {
                this.auth_store = auth_store;
            }

            public void setAuth_imei_desc_status(int auth_imei_desc_status) {
                this.auth_imei_desc_status = auth_imei_desc_status;
            }

            public void setAuth_imei_desc(AuthImeiDescBean auth_imei_desc) {
                this.auth_imei_desc = auth_imei_desc;
            }

            public void setAuth_store_desc_status(int auth_store_desc_status) {
                this.auth_store_desc_status = auth_store_desc_status;
            }

            public void setAuth_store_desc(AuthStoreDescBean auth_store_desc) {
                this.auth_store_desc = auth_store_desc;
            }

            public void setAuth_imei_origin(AuthImeiOrigin auth_imei_origin) {
                this.auth_imei_origin = auth_imei_origin;
            }

            public void setAuth_store_origin(AuthStoreOrigin auth_store_origin) {
                this.auth_store_origin = auth_store_origin;
            }

            /**
             * Writes the string and then the seven ints in the same sequence the Parcel
             * constructor reads them; a field added to the parcel must go at the matching position
             * in both places. The flags argument is not consulted, and a null
             * privacy_agreement_url is written as a null string that readString turns back into
             * null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(privacy_agreement_url);
                dest.writeInt(privacy_agreement_status);
                dest.writeInt(is_show_privacy_agreement);
                dest.writeInt(auth_log_status);
                dest.writeInt(auth_imei_status);
                dest.writeInt(auth_store_status);
                dest.writeInt(auth_imei_desc_status);
                dest.writeInt(auth_store_desc_status);
            }

            /**
             * Returning 0 declares that the parcel holds no file descriptors, which matches the
             * string and ints written above.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android finds this field by reflection under the name CREATOR when unparcelling the
             * type, so its name and its public static final modifiers must stay as written;
             * createFromParcel delegates to the protected constructor, keeping one read order.
             */
            public static final Creator<PrivacyAgreementConfigBean> CREATOR = new Creator<PrivacyAgreementConfigBean>() {
                @Override
                public PrivacyAgreementConfigBean createFromParcel(Parcel in) {
                    return new PrivacyAgreementConfigBean(in);
                }

                @Override
                public PrivacyAgreementConfigBean[] newArray(int size) {
                    // Returns an array of the requested size whose slots are all null until the
                    // caller fills them.
                    return new PrivacyAgreementConfigBean[size];
                }
            };

            /**
             * The holder getters below return the stored references, null if never set, and always
             * null after a Parcel round trip, since those holders are not written.
             */
            public AuthImeiBean getAuth_imei() {
                return auth_imei;
            }

            public AuthImeiDescBean getAuth_imei_desc() {
                return auth_imei_desc;
            }

            public int getAuth_imei_desc_status() {
                return auth_imei_desc_status;
            }

            public AuthImeiOrigin getAuth_imei_origin() {
                return auth_imei_origin;
            }

            public int getAuth_imei_status() {
                return auth_imei_status;
            }

            public AuthLogBean getAuth_log() {
                return auth_log;
            }

            public int getAuth_log_status() {
                return auth_log_status;
            }

            public AuthStoreBean getAuth_store() {
                return auth_store;
            }

            public AuthStoreDescBean getAuth_store_desc() {
                return auth_store_desc;
            }

            public int getAuth_store_desc_status() {
                return auth_store_desc_status;
            }

            public AuthStoreOrigin getAuth_store_origin() {
                return auth_store_origin;
            }

            public int getAuth_store_status() {
                return auth_store_status;
            }

            public int getIs_show_privacy_agreement() {
                return is_show_privacy_agreement;
            }

            public int getPrivacy_agreement_status() {
                return privacy_agreement_status;
            }

            public String getPrivacy_agreement_url() {
                return privacy_agreement_url;
            }

            /**
             * Same single-string shape as AuthImeiOrigin below, but the two are distinct types, so
             * one cannot be passed where the other is expected; neither implements Parcelable, in
             * line with their absence from the parcel.
             */
            public static class AuthStoreOrigin {

                private String cancel_type;

                public void setCancel_type(String cancel_type) {
                    this.cancel_type = cancel_type;
                }

                public String getCancel_type() {
                    return cancel_type;
                }
            }

            public static class AuthImeiOrigin {

                private String cancel_type;

                public void setCancel_type(String cancel_type) {
                    this.cancel_type = cancel_type;
                }

                public String getCancel_type() {
                    return cancel_type;
                }
            }

            /**
             * AuthStoreDescBean, AuthImeiDescBean, AuthStoreBean and AuthLogBean each hold just a
             * title and a content string, both null until set; they are separate types, so
             * changing one shape does not carry over to the others.
             */
            public static class AuthStoreDescBean {

                private String title;
                private String content;

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getContent() {
                    return content;
                }

                public String getTitle() {
                    return title;
                }
            }

            public static class AuthImeiDescBean {

                private String title;
                private String content;

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getContent() {
                    return content;
                }

                public String getTitle() {
                    return title;
                }
            }

            public static class AuthStoreBean {

                private String title;
                private String content;

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getContent() {
                    return content;
                }

                public String getTitle() {
                    return title;
                }
            }

            /**
             * The only title/content holder that also carries cancel_type, a string also kept in
             * AuthImeiOrigin; the two copies are set separately and nothing keeps them equal.
             */
            public static class AuthImeiBean {

                private String title;
                private String content;
                private String cancel_type;

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setCancel_type(String cancel_type) {
                    this.cancel_type = cancel_type;
                }

                public String getCancel_type() {
                    return cancel_type;
                }

                public String getContent() {
                    return content;
                }

                public String getTitle() {
                    return title;
                }
            }

            public static class AuthLogBean {

                private String title;
                private String content;

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getContent() {
                    return content;
                }

                public String getTitle() {
                    return title;
                }
            }
        }

        /**
         * Implements Serializable with a fixed serialVersionUID, so Java serialization does not
         * derive the id from the class layout; adding or removing a list field keeps older streams
         * readable, with fields absent from the stream read back as null and extra stream fields
         * ignored.
         */
        public static class WholeDomainListBean implements Serializable {

            /**
             * Any fixed value serves; a stream written under a different id fails to load with
             * InvalidClassException.
             */
            private static final long serialVersionUID = -1L;
            /**
             * The List interface is not itself Serializable, so writeObject succeeds only if each
             * stored list object is; otherwise it throws NotSerializableException. The String
             * elements are serializable, and a null list is written as null.
             */
            private List<String> bdlogs;
            private List<String> ipv4;
            private List<String> ipv6;
            private List<String> image;
            private List<String> poster;
            private List<String> face;
            private List<String> adnotify;

            /**
             * Each setter keeps the caller's list, so the lists are shared with whoever built
             * them, and a later change by that code also changes what gets serialized.
             */
            public void setBdlogs(List<String> bdlogs) {
                this.bdlogs = bdlogs;
            }

            public void setFace(List<String> face) {
                this.face = face;
            }

            public void setPoster(List<String> poster) {
                this.poster = poster;
            }

            public void setImage(List<String> image) {
                this.image = image;
            }

            public void setAdnotify(List<String> adnotify) {
                this.adnotify = adnotify;
            }

            public void setIpv4(List<String> ipv4) {
                this.ipv4 = ipv4;
            }

            public void setIpv6(List<String> ipv6) {
                this.ipv6 = ipv6;
            }

            /**
             * Each getter returns its stored list as is: null if unset, possibly empty, and never
             * copied.
             */
            public List<String> getAdnotify() {
                return adnotify;
            }

            public List<String> getBdlogs() {
                return bdlogs;
            }

            public List<String> getFace() {
                return face;
            }

            public List<String> getImage() {
                return image;
            }

            public List<String> getIpv4() {
                return ipv4;
            }

            public List<String> getIpv6() {
                return ipv6;
            }

            public List<String> getPoster() {
                return poster;
            }
        }

        /**
         * Holds ten ints, five strings and one list, none of them checked. Accessor names
         * capitalise the first letter of the field, so sPac pairs with getSPac and setSPac and
         * mCus with getMCus and setMCus; renaming a field means renaming both accessors by the
         * same rule.
         */
        public static class ConfigBean {

            private int game_type;
            private String sPac;
            private int welcome_img;
            private String right_in;
            private int window_top_bg;
            private int webLeiXing;
            private int float_window_icon;
            private int mCus;
            private String game_env;
            private int pptype;
            /**
             * These two field names already start with capitals, so their accessors simply add get
             * or set in front, as in getUIType.
             */
            private String UIType;
            private String UIForce;
            private int sPub;
            private int sCus;
            private int sRec;
            /**
             * Open element type like Initialation.lists: readers get elements only as Object, and
             * the list is null until setLocalPushArr runs.
             */
            private List<?> localPushArr;

            public void setSCus(int sCus) {
                this.sCus = sCus;
            }

            public void setMCus(int mCus) {
                this.mCus = mCus;
            }

            public void setPptype(int pptype) {
                this.pptype = pptype;
            }

            public void setGame_env(String game_env) {
                this.game_env = game_env;
            }

            public void setWelcome_img(int welcome_img) {
                this.welcome_img = welcome_img;
            }

            public void setFloat_window_icon(int float_window_icon) {
                this.float_window_icon = float_window_icon;
            }

            public void setWindow_top_bg(int window_top_bg) {
                this.window_top_bg = window_top_bg;
            }


            public void setUIType(String UIType) {
                this.UIType = UIType;
            }

            public void setUIForce(String UIForce) {
                this.UIForce = UIForce;
            }

            public void setRight_in(String right_in) {
                this.right_in = right_in;
            }

            public void setGame_type(int game_type) {
                this.game_type = game_type;
            }

            public void setWebLeiXing(int webLeiXing) {
                this.webLeiXing = webLeiXing;
            }

            public void setSPac(String sPac) {
                this.sPac = sPac;
            }

            public void setSRec(int sRec) {
                this.sRec = sRec;
            }

            public void setSPub(int sPub) {
                this.sPub = sPub;
            }

            /**
             * Keeps the caller's list reference without copying it or checking its element types.
             */
            public void setLocalPushArr(List<?> localPushArr) {
                this.localPushArr = localPushArr;
            }

            public int getFloat_window_icon() {
                return float_window_icon;
            }

            public String getGame_env() {
                return game_env;
            }

            public int getGame_type() {
                return game_type;
            }

            public List<?> getLocalPushArr() {
                return localPushArr;
            }

            public int getMCus() {
                return mCus;
            }

            public int getPptype() {
                return pptype;
            }

            public String getRight_in() {
                return right_in;
            }

            public int getSCus() {
                return sCus;
            }

            public String getSPac() {
                return sPac;
            }

            public int getSPub() {
                return sPub;
            }

            public int getSRec() {
                return sRec;
            }

            public String getUIForce() {
                return UIForce;
            }

            public String getUIType() {
                return UIType;
            }

            public int getWebLeiXing() {
                return webLeiXing;
            }

            public int getWelcome_img() {
                return welcome_img;
            }

            public int getWindow_top_bg() {
                return window_top_bg;
            }
        }

        /**
         * Seven independent strings, all null until set; contactURL is the only camel-case name
         * among them, and its accessors follow it as getContactURL and setContactURL.
         */
        public static class KfInfoBean {

            private String kfq;
            private String kft;
            private String contactURL;
            private String pyq;
            private String pyq_key;
            private String kfq_url;
            private String pyq_url;

            public void setKfq(String kfq) {
                this.kfq = kfq;
            }

            public void setKft(String kft) {
                this.kft = kft;
            }

            public void setContactURL(String contactURL) {
                this.contactURL = contactURL;
            }

            public void setPyq(String pyq) {
                this.pyq = pyq;
            }

            public void setPyq_key(String pyq_key) {
                this.pyq_key = pyq_key;
            }

            public void setKfq_url(String kfq_url) {
                this.kfq_url = kfq_url;
            }

            public void setPyq_url(String pyq_url) {
                this.pyq_url = pyq_url;
            }

            public String getContactURL() {
                return contactURL;
            }

            public String getKfq() {
                return kfq;
            }

            public String getKfq_url() {
                return kfq_url;
            }

            public String getKft() {
                return kft;
            }

            public String getPyq() {
                return pyq;
            }

            public String getPyq_key() {
                return pyq_key;
            }

            public String getPyq_url() {
                return pyq_url;
            }
        }

        /**
         * One entry of InfoBean's button_map list. It does not override equals or hashCode, so two
         * entries with identical values are still unequal and a contains check with a copy returns
         * false; entries are told apart by position or by the field a caller compares.
         */
        public static class ButtonMapBean {

            private String name;
            private String icon;
            /**
             * The only int in this entry, 0 until set; any int is accepted, and how each value is
             * read is left to the consumer.
             */
            private int show;
            private String url;

            public void setShow(int show) {
                this.show = show;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public int getShow() {
                return show;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * The only holder in this file with a boolean field; is_switch starts false, and its three
         * strings start null.
         */
        public static class Media_config {

            private boolean is_switch;
            private String media_app_id;
            private String media_key;
            private String media_user_action_id;

            public void setIs_switch(boolean is_switch) {
                this.is_switch = is_switch;
            }

            public void setMedia_app_id(String media_app_id) {
                this.media_app_id = media_app_id;
            }

            public void setMedia_user_action_id(String media_user_action_id) {
                this.media_user_action_id = media_user_action_id;
            }

            public void setMedia_key(String media_key) {
                this.media_key = media_key;
            }

            public String getMedia_app_id() {
                return media_app_id;
            }

            public String getMedia_key() {
                return media_key;
            }

            public String getMedia_user_action_id() {
                return media_user_action_id;
            }

            /**
             * Boolean getters take an is prefix, and the field name itself begins with is_, so the
             * getter becomes isIs_switch; renaming the field means renaming this getter and
             * setIs_switch together.
             */
            public boolean isIs_switch() {
                return is_switch;
            }
        }
    }
}
