package kd.bos.context;

/** Stands in for the host's request context: the signed-in user's organization. */
public class RequestContext {
    private static final RequestContext CURRENT = new RequestContext();
    private long orgId;

    public static RequestContext getOrCreate() {
        return CURRENT;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }
}
