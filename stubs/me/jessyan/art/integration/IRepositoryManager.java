/* Stand-in for MVPArt (me.jessyan:art, not served here): older name of the repository manager; me.jessyan.art.mvp.IRepositoryManager extends it. */
package me.jessyan.art.integration;

import me.jessyan.art.mvp.IModel;

public interface IRepositoryManager {

    <T extends IModel> T createRepository(Class<T> repository);

    <T> T createRetrofitService(Class<T> service);
}
