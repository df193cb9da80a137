/*
 * The one-argument constructor makes a fresh entry with id 0, no retry attempts and next retry
 * time 0. The four-argument one sets every field at once. After construction only the retry count
 * and next retry time can change, since the id has no setter and the param string is final.
 */
package model;

/**
 * A tracking request as stored in the queue. A new request is due at once.
 */
public class QueuedRequest {

    private long id;
    private final String paramString;
    private int retryAttempts;
    private long nextRetryTime;

    public QueuedRequest(String paramString) {

        this.paramString = paramString;

    }

    public QueuedRequest(long id, String paramString, int retryAttempts, long nextRetryTime) {

        this.id = id;
        this.paramString = paramString;
        this.retryAttempts = retryAttempts;
        this.nextRetryTime = nextRetryTime;

    }

    public long getId() {

        return id;

    }

    public String getParamString() {

        return paramString;

    }

    public int getRetryAttempts() {

        return retryAttempts;

    }

    public void setRetryAttempts(int retryAttempts) {

        this.retryAttempts = retryAttempts;

    }

    public long getNextRetryTime() {

        return nextRetryTime;

    }

    public void setNextRetryTime(long nextRetryTime) {

        this.nextRetryTime = nextRetryTime;

    }

}
