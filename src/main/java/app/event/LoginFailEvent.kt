package app.event

import com.jaldario.taxi.net.packets.ChatMessagePacket

/** The server refused the login; the packet holds its message. */
class LoginFailEvent(val packet: ChatMessagePacket) : Event(null)
