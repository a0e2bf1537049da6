/*
 * Response holder whose Data pairs two WalletItem entries, balance and freezing, each a name with
 * a float money amount.
 */
package brivadex.app.m1c10.bean;

public class WalletBean {
    public class Data{
        public WalletItem balance;
        public WalletItem freezing;
    }
    public class WalletItem{
        public String name;
        public float money;
    }
    public Data data;
    public String msg;
    public int ret;
}
