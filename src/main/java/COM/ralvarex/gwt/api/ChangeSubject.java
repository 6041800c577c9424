package COM.ralvarex.gwt.api;

/**
 * Publisher side of the service provider's publish/subscribe: registered with
 * ServiceProvider.registerSubject(subject, qualifier, source).
 */
public interface ChangeSubject
{
    /** The data a newly registered observer starts from. */
    public Object getCurrentState(String subject);

    public void notifyChanged(String subject, Object data);
}
