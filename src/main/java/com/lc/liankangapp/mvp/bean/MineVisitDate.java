/*
 * Wraps a single PageBean, which holds an invite string, a qrCode string and two int counters, as
 * a BaseResponse subtype with plain getters and setters and no logic.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

public class MineVisitDate extends BaseResponse {

    /**
     * Null until setPage runs, so a chained call such as getPage().getInvite() throws
     * NullPointerException on an unfilled object.
     */
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        private String invite;
        private String qrCode;
        /**
         * Both int counters default to 0 when unset, and the setters accept any int without a
         * range check.
         */
        private int integration;
        private int invitationNum;
        private String invitation;

        public String getInvite() {
            return invite;
        }

        public void setInvite(String invite) {
            this.invite = invite;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public int getIntegration() {
            return integration;
        }

        public void setIntegration(int integration) {
            this.integration = integration;
        }

        public int getInvitationNum() {
            return invitationNum;
        }

        public void setInvitationNum(int invitationNum) {
            this.invitationNum = invitationNum;
        }

        public String getInvitation() {
            return invitation;
        }

        public void setInvitation(String invitation) {
            this.invitation = invitation;
        }
    }
}
