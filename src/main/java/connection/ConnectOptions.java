package connection;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

// The broker's settings: where it is, who connects, and Paho's options for the connection.
public class ConnectOptions extends MqttConnectOptions {
    public final String serverUri;
    public final String clientId;

    public ConnectOptions(String serverUri, String clientId) {
        this.serverUri = serverUri;
        this.clientId = clientId;
    }
}
