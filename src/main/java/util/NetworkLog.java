package util;

public class NetworkLog {

    public static final Object lock = new Object();
}
