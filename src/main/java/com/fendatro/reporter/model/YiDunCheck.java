/*
 * Data holder for a check result: on top of what BaseData carries, it adds a request id, an
 * untyped list and an InfoDTO, and InfoDTO splits into an action part and a check part. Callers
 * reach the results through getInfo() and then getActionInfo() or getCheckInfo().
 */
package com.fendatro.reporter.model;

import com.fendatro.sdk.model.BaseData;

import java.util.List;

public class YiDunCheck extends BaseData {

    private String requestId;
    private InfoDTO info;
    private List<?> lists;

    public InfoDTO getInfo() {
        return info;
    }


    public static class InfoDTO {

        /**
         * The fields keep snake_case names while the getters use camelCase and the setters keep
         * the underscores, so both spellings refer to these same two fields.
         */
        private ActionInfoDTO action_info;
        private CheckInfoDTO check_info;

        public ActionInfoDTO getActionInfo() {
            return action_info;
        }

        public CheckInfoDTO getCheckInfo() {
            return check_info;
        }



        public void setAction_info(ActionInfoDTO action_info) {
            this.action_info = action_info;
        }

        public void setCheck_info(CheckInfoDTO check_info) {
            this.check_info = check_info;
        }

        public static class ActionInfoDTO {

            private String action;
            private String task_id;
            private String msg;

            public String getAction() {
                return action;
            }

            public String getMsg() {
                return msg;
            }

            public String getTask_id() {
                return task_id;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setTask_id(String task_id) {
                this.task_id = task_id;
            }

            /**
             * Writes the same msg field as setMsg, so whichever of the two runs last wins.
             */
            public void setMsgX(String msgX) {
                this.msg = msgX;
            }
        }

        public static class CheckInfoDTO {

            private String sdkRespData;
            /**
             * Boxed, so it stays null until assigned, and unboxing it then throws.
             */
            private Integer riskLevel;
            private String taskId;
            private List<?> matchedRules;
            private List<?> hitInfos;
            private List<?> matchedCustomRules;

            public List<?> getHitInfos() {
                return hitInfos;
            }

            public List<?> getMatchedCustomRules() {
                return matchedCustomRules;
            }

            public List<?> getMatchedRules() {
                return matchedRules;
            }

            public Integer getRiskLevel() {
                return riskLevel;
            }

            public String getSdkRespData() {
                return sdkRespData;
            }

            public String getTaskId() {
                return taskId;
            }
        }
    }
}
