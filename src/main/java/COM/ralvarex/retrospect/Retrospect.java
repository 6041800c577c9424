/*
 * Asks a Retrospect server to put its GUI on screen over a raw TCP socket: forceGUIOnScreen
 * connects to the host and port, exchanges a 64-byte big-endian handshake, then sends an 8-byte
 * launch request and closes. A failure at any step comes back as a localized message naming the
 * host, and success as an empty string, so callers just compare the result with "".
 */
package COM.ralvarex.retrospect;

import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class Retrospect
{
	private String m_hostname;

	public Retrospect(String hostname, int port) {
		m_hostname = hostname;
		m_port = port;
	}
	
	public Retrospect(String hostname) {
		m_hostname = hostname;
	}
	/**
	 * Forces the Retrospect GUI onto the screen.
	 *
	 * @return a localized error string (presumably for a dialog) if there
	 * was an error launching the screen, otherwise an empty string
	 */
	public String forceGUIOnScreen() {
		final int kHandshakeSize = 64;
		final int kSigEMC = 0x456d6344;
		final int kSigProtocolNMC = 0x4e4d4321;
		final int kVersFirst = 0x00010000;
		final int kVersCurr = 0x00010000;
		final int kReqRespSize = 8;

		final int kRetroCommConnect = 1;
		final int kRetroCommAccepted = 101;
			
		final int kRetroCommLaunchRetro = 205;

		Socket connection;
		OutputStream outStream;
		InputStream inStream;
		byte[] outBuf;
		byte[] inBuf;

		Object[] arguments = { m_hostname};

		try {
			connection = new Socket(m_hostname, m_port);
		} catch (IOException e) {
			return GstMessageFormat.format(
				I18N.JI18N(70475, "Could not open connection to retrospect server on machine {0}"), arguments);
		}

		/* Negotiate handshake info */
		try {
			outStream = connection.getOutputStream();
			inStream = connection.getInputStream();
			outBuf = new byte[1024];
			inBuf = new byte[1024];

			writeInt32(outBuf, 0, kSigEMC);
			writeInt32(outBuf, 4, kSigProtocolNMC);
			writeInt32(outBuf, 8, kVersFirst);
			writeInt32(outBuf, 12, kVersCurr);
			writeInt32(outBuf, 16, kRetroCommConnect);

			// All 64 bytes go out though only the first 20 were set; the rest are zero because a
			// new array is zero-filled.
			outStream.write(outBuf, 0, kHandshakeSize);
			// Keep reading until the status word at offset 16 is complete or the stream ends.
			int got = 0;
			// Stops at 20 bytes or end of stream; on an early end the unread bytes stay zero, so
			// the status check below reports a failed handshake.
			while (got < 20) {
				int n = inStream.read(inBuf, got, kHandshakeSize - got);
				if (n < 0)
					break;
				got += n;
			}

			if (readInt32(inBuf, 16) != kRetroCommAccepted) {
				closeQuietly(connection);
				return GstMessageFormat.format(
					I18N.JI18N(70476, "Failed handshake with retrospect server on machine {0}"),
					arguments);
			}

		} catch (IOException e) {
			closeQuietly(connection);
			return GstMessageFormat.format(
				I18N.JI18N(70477, "Could not do handshake to retrospect server on machine {0}"),
				arguments);
		}

		/* Send LaunchRetro command  */
		try {
			// Reuses outBuf, but only its first 8 bytes are sent: command 205, then a zero word.
			writeInt32(outBuf, 0, kRetroCommLaunchRetro);
			writeInt32(outBuf, 4, 0);
			outStream.write(outBuf, 0, kReqRespSize);
			outStream.flush();
			connection.close();
		} catch (IOException e) {
			closeQuietly(connection);
			return GstMessageFormat.format(
				I18N.JI18N(70478, "Could not launch retrospect server on machine {0}"),
				arguments);
		}

		return new String();
	}

	/**
	 * Stores val most significant byte first, so 205 becomes 00 00 00 CD.
	 */
	private void writeInt32(byte[] buf, int off, int val) {
		buf[off+0] = (byte)(val >> 24);
		buf[off+1] = (byte)(val >> 16);
		buf[off+2] = (byte)(val >> 8);
		buf[off+3] = (byte)(val);
	}
	
	private void closeQuietly(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Combines the four bytes at off, most significant first; an accepted reply carries 00 00 00
	 * 65, which gives 101.
	 */
	private int readInt32(byte[] buf, int off) {
		return (buf[off+0] << 24) | (buf[off+1] << 16)
			| (buf[off+2] << 8) | buf[off+3];
	}
	
	/**
	 * This initializer runs before either constructor body, so the one-argument constructor keeps
	 * 3000 and the two-argument one overwrites it.
	 */
	private int m_port = STANDARD_PORT;
	public static int STANDARD_PORT = 3000;
	
}
