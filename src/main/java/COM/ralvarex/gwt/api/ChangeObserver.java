package COM.ralvarex.gwt.api;

/**
 * Observer side of the service provider's publish/subscribe: registered with
 * ServiceProvider.registerObserver(subject, qualifier, observer).
 */
public interface ChangeObserver
{
    public void updateChanged(String subject, Object data);
}
