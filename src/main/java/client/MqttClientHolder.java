/*
 * A mutable slot for a shared MQTT client: a static instance, the client, and whether that client
 * is connected.
 */
package client;

import org.eclipse.paho.client.mqttv3.MqttClient;

public class MqttClientHolder {
    public static MqttClientHolder instance;
    public boolean connected;
    public MqttClient client;
}
