/*
 * Member profile response. MemberBean and MemberInfo are both Serializable. Because MemberInfo is
 * an inner class, serializing it also writes the enclosing MemberBean it belongs to.
 */
package brivadex.app.m1c10.bean;

import java.io.Serializable;

/**
 * 会员信息
 */
public class MemberBean implements Serializable {
    public int ret;
    public String msg;
    public MemberInfo data;

    /**
     * 会员信息
     */
    public class MemberInfo implements Serializable {
        public int member_id;
        public String member_name;
        public String member_mobile;
        public String member_email;
        public boolean member_email_bind;
        public String member_avatar;
        public int member_sex;
        public String member_birthday;
        public String member_truename;
        public boolean is_store;//当前商家是否为店员
    }
}
