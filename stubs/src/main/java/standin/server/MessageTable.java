package standin.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The one table of message handlers. A handler for more messages is a new
 * MessageHandler class, added to the list in the constructor; it gets the
 * store there, and may register its poll types with Store.registerPoll.
 */
final class MessageTable {
    private final Map<String, MessageHandler> handlers = new HashMap<String, MessageHandler>();

    MessageTable(Store store) {
	add(new AcmMessages(store));
	add(new GenericMessages(store));
	add(new PollingMessages(store));
	add(new ResourceMessages(store));
	add(new NwAdminMessages(store));
	add(new DeviceMessages(store));
	add(new DdBoostMessages(store));
	add(new VProxyMessages(store));
	add(new ActivityMessages(store));
	add(new ProtectionMessages(store));
	add(new EnterpriseMessages(store));
	add(new EventMessages(store));
	add(new LibraryMessages(store));
	add(new DataDomainMessages(store));
	add(new UserMessages(store));
	add(new AuthSvcMessages(store));
	add(new OptionsMessages(store));
	add(new LicenceMessages(store));
	add(new ReportMessages(store));
	add(new MediaMessages(store));
	add(new ConfigMessages(store));
	add(new RemoteAgentMessages(store));
	add(new LockboxMessages(store));
	add(new ClientPushMessages(store));
	add(new RecoverMessages(store));
    }

    private void add(MessageHandler h) {
	for (String name : h.getMessages())
	    handlers.put(name, h);
    }

    /** Returns the handler of a message, or null. */
    MessageHandler get(String message) {
	return handlers.get(message);
    }
}
