/*
 * Plain response holder: a ret status, a msg text, and a Data record whose code, name, url and
 * info carry the payload.
 */
package brivadex.app.m1c10.bean;

public class UpdateBean {
    public class Data{
        public int code;
        public String name;
        public String url;
        public String info;
    }

    public Data data;
    public String msg;
    public int ret;
}
