// Stand-in for the app's MQTT side of the backend (not the real service): an embedded Moquette broker on
// 127.0.0.1:1883 and the "tv_server" client; payloads are Base64 JSON both ways.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.Base64;
import java.util.Properties;

import static java.nio.charset.StandardCharsets.UTF_8;

class TvServer {

    private static MqttAsyncClient client;

    static void start() throws Exception {
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "1883");
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        new Server().startServer(new MemoryConfig(p));
        client = new MqttAsyncClient("tcp://127.0.0.1:1883", "tv_server", new MemoryPersistence());
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                System.out.println("backend: tv_server lost the broker: " + cause);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                try {
                    String text = new String(Base64.getMimeDecoder().decode(message.getPayload()), UTF_8);
                    System.out.println("backend: tv_server <- " + text);
                    Datacenter.tvServer(JSON.parseObject(text));
                } catch (RuntimeException e) {
                    System.out.println("backend: tv_server ignores it: " + e);
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        client.connect(options).waitForCompletion();
        client.subscribe("tv_server", 1).waitForCompletion();
    }

    static void publish(String topic, JSONObject message) {
        System.out.println("backend: " + topic + " <- " + message);
        try {
            client.publish(topic, Base64.getEncoder().encode(message.toJSONString().getBytes(UTF_8)), 1, false);
        } catch (MqttException e) {
            System.out.println("backend: publish failed: " + e);
        }
    }
}
