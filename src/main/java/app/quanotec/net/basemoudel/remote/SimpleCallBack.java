/*
 * Callback base whose parseNetworkResponse ignores the response text and id and returns null.
 */
package app.quanotec.net.basemoudel.remote;

public  abstract  class SimpleCallBack <T> extends Callback<T>
{
    @Override
    public T parseNetworkResponse(String response, int id)   {
        return  null;
    }
}
