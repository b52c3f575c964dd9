package crypto;

/**
 * Basic details for layered hash trees.
 */
public interface LayeredTreeInfo
{
    /**
     * @return the name of the digest algorithm used by the trees
     */
    String getTreeDigest();
    
    /**
     * @return the height of the trees on a layer.
     */
    int getHeight();

    /**
     * @return the number of layers.
     */
    int getLayers();
}
