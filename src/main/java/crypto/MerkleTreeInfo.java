package crypto;

/**
 * Declares the same two getters as LayeredTreeInfo but has no layer count.
 */
public interface MerkleTreeInfo
{
    /**
     * @return the name of the digest algorithm used by the tree
     */
    String getTreeDigest();
    
    /**
     * @return the height of the tree.
     */
    int getHeight();
}
