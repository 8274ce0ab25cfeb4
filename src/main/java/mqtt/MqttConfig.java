package mqtt;

import connection.ConnectOptions;

// Set by the app before it logs.
public class MqttConfig {
    public static boolean enabled;
    public static boolean debug;
    public static String topic = "";
    public static int qos;
    public static long delaySeconds;
    public static ConnectOptions connectOptions;
}
