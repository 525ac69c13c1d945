/*
 * Sends string payloads to a durable "tracks" queue on one channel opened from the given
 * connection; close shuts the channel, then the connection.
 */
package app.telemetry2

import com.rabbitmq.client.Channel
import com.rabbitmq.client.Connection

import java.io.IOException
import java.util.concurrent.TimeoutException

class TrackPublisher @Throws(IOException::class) constructor(
    private val connection: Connection
) {
    private val channel: Channel = connection.createChannel()

    init {
        channel.queueDeclare("tracks", true, false, false, mutableMapOf())
    }

    @Throws(IOException::class)
    fun publish(dataString: String) {
        val body = dataString.toByteArray()
        // The default exchange has an empty name and routes by queue name, so messages go directly
        // to "tracks".
        channel.basicPublish("", "tracks", null, body)
    }

    @Throws(IOException::class, TimeoutException::class)
    fun close() {
        channel.close()
        connection.close()
    }
}
