/* Stand-in for MVPArt (me.jessyan:art, not served here): builds repositories and Retrofit services. */
package me.jessyan.art.mvp;

public interface IRepositoryManager extends me.jessyan.art.integration.IRepositoryManager {

    @Override
    <T extends IModel> T createRepository(Class<T> repository);

    @Override
    <T> T createRetrofitService(Class<T> service);
}
