/*
 * Maps ObjectIds to payload objects through a tree with one level per component, each node keeping
 * its children in a Hashtable keyed by the component Integer. Every walk starts at the root and
 * follows the id's components in order; addNode creates missing nodes on the way, while deleteNode
 * and the find methods stop at the first missing one. Nodes link back to their parent and remember
 * their own key, which deleteNode uses to unlink a node and prune empty ancestors. The empty id
 * addresses the root itself.
 */
package com.meldevo.m11.arch;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ObjectIdTree {
    /**
     * Each node's children table starts with this capacity and load factor; Hashtable grows it as
     * more children are added.
     */
    private static final int kInitialHashtableCapacity = 3;
    private static final float kHashtableLoadFactor = 0.9f;

    /**
     * Never replaced or unlinked; holds the payload for the empty id and starts every walk.
     */
    private ObjectIdTreeNode theRoot = new ObjectIdTreeNode();

    /**
     * Creates any missing node along the path, linked to its parent and stored under its
     * component, then sets the payload on the last node, replacing any earlier one. Adding [1,3,6]
     * to an empty tree creates three nodes below the root.
     */
    public void addNode(ObjectId theIndex, Object theNode) {
        Enumeration e = theIndex.getValue();

        // at the top of the tree for now
        ObjectIdTreeNode theCurrentNode = theRoot;

        while (e.hasMoreElements()) {
            Integer thisOne = (Integer) e.nextElement();

            ObjectIdTreeNode possibleChild = theCurrentNode.getChild(thisOne);
            if (possibleChild == null) {
                // create it and add it to the tree
                ObjectIdTreeNode theNewNode = new ObjectIdTreeNode(theCurrentNode);
                theCurrentNode.addChild(thisOne,theNewNode);
                theCurrentNode = theNewNode;
            } else {
                theCurrentNode = possibleChild;
            }
        }

        // at this point, we put the payload in the currentNode
        theCurrentNode.setNodeValue(theNode);
    }

    /**
     * Throws RegistrationException(2) when some component has no node; a path that exists is
     * removed even when its node holds no payload.
     */
    public void deleteNode(ObjectId theIndex) 
        throws RegistrationException {
        Enumeration e = theIndex.getValue();

        // at the top of the tree for now
        ObjectIdTreeNode theCurrentNode = theRoot;

        boolean gaveUp = false;
        while ((e.hasMoreElements()) && (!gaveUp)) {
            Integer thisOne = (Integer) e.nextElement();

            ObjectIdTreeNode possibleChild = theCurrentNode.getChild(thisOne);
            if (possibleChild == null) {
                gaveUp = true;
            } else {
                theCurrentNode = possibleChild;
            }
        }

        if (!gaveUp) {
            // remove it also from its parent's reference
            ObjectIdTreeNode parent = theCurrentNode.getParent();
            if (parent == null) {
                // the empty id: the root stays, only its payload goes
                theRoot.setNodeValue(null);
                return;
            }
            // Unlinks the found node from its parent's table by the key recorded as its position
            // in addChild.
            parent.removeChild(theCurrentNode.getPosition());
            // and remove it from the root's reference too if it should
            // be garbage collected
            theCurrentNode = parent;
            // Prunes upward: each ancestor with no children and no payload is unlinked in turn,
            // stopping at the first that still has either, or at the root. With only [1,3,6]
            // stored, deleting it removes the nodes for 6, 3 and 1 and leaves the bare root.
            while (theCurrentNode != null) {

                if (!((theCurrentNode.numberOfChildren() != 0) || 
                      (theCurrentNode.getNodeValue() != null) )) {
                    // then the parent is garbage
                    if (theCurrentNode.getParent() == null) {
                        // theCurrentNode is already the theRoot !
                        break;
                    } else {
                        parent = theCurrentNode.getParent();
                        parent.removeChild(theCurrentNode.getPosition());
                        theCurrentNode = parent;
                    }
                    
                } else {
                    // the parent is not garbage
                    break;
                }
            }
        } else {
            // was not found, so can't delete it
            throw new RegistrationException(2);
        }


    }


    /**
     * Exact lookup returning the payload at the id's node, or null when the path is missing or the
     * node holds none, so those two cases look alike; the empty id returns the root's payload, and
     * a null id throws NullPointerException.
     */
    public Object findNode(ObjectId theIndex) {
        Enumeration e = theIndex.getValue();

        // at the top of the tree for now
        ObjectIdTreeNode theCurrentNode = theRoot;

        boolean gaveUp = false;
        while ((e.hasMoreElements()) && (!gaveUp)) {
            Integer thisOne = (Integer) e.nextElement();

            ObjectIdTreeNode possibleChild = theCurrentNode.getChild(thisOne);
            if (possibleChild == null) {
                gaveUp = true;
            } else {
                theCurrentNode = possibleChild;
            }
        }

        if (!gaveUp) {
            return theCurrentNode.getNodeValue();
        } else {
            return null;
        }
    }

    /**
     * Returns the payload of the deepest node on the id's path that has one, or null. With
     * payloads at [1] and [1,3,6], querying [1,3,7] returns the one at [1], since node 3 has none
     * and 7 is missing. The root's payload is never considered, so the empty id and a null id both
     * give null.
     */
    public Object findClosestMatch(ObjectId theIndex) {
        // at the top of the tree for now
        ObjectIdTreeNode theCurrentNode = theRoot;

        Object theClosestNode = null;
        if (theIndex != null) {
            Enumeration e = theIndex.getValue();

            boolean gaveUp = false;
            while ((e.hasMoreElements()) && (!gaveUp)) {
                Integer thisOne = (Integer) e.nextElement();

                ObjectIdTreeNode possibleChild = theCurrentNode.getChild(thisOne);
                if (possibleChild == null) {
                    gaveUp = true;
                } else {
                    Object possibleClosestNode = possibleChild.getNodeValue();

                    if (possibleClosestNode != null) {
                        theClosestNode = possibleClosestNode;
                    }

                    theCurrentNode = possibleChild;
                }
            }

        }

        return theClosestNode;
    }

    /**
     * Collects every payload along the path, shallowest first, starting with the root's; with
     * payloads at the root, [1] and [1,3,6], querying [1,3,6,2] returns all three. A null id gives
     * an empty enumeration without the root's payload.
     */
    public Enumeration findAllMatches(ObjectId theIndex) {
        Vector theMatches = new Vector();

        // at the top of the tree for now
        ObjectIdTreeNode theCurrentNode = theRoot;

        if (theIndex != null) {
            Object possibleMatch = theCurrentNode.getNodeValue();
            if (possibleMatch != null) {
                theMatches.addElement(possibleMatch);
            }

            Enumeration e = theIndex.getValue();

            boolean gaveUp = false;
            while ((e.hasMoreElements()) && (!gaveUp)) {
                Integer thisOne = (Integer) e.nextElement();

                ObjectIdTreeNode possibleChild = theCurrentNode.getChild(thisOne);
                if (possibleChild == null) {
                    gaveUp = true;
                } else {
                    possibleMatch = possibleChild.getNodeValue();
                    if (possibleMatch != null) {
                        theMatches.addElement(possibleMatch);
                    }

                    theCurrentNode = possibleChild;
                }
            }

        }

        return theMatches.elements();
    }


    /**
     * Tree node holding a parent link, the key it is stored under in that parent, its children by
     * component and an optional payload; the root has neither parent nor position.
     */
    class ObjectIdTreeNode {
        private ObjectIdTreeNode theParent = null;
        private Integer thePosition;
        private Hashtable theChildren = new Hashtable(kInitialHashtableCapacity,kHashtableLoadFactor);
        private Object theNodeValue = null;

        public ObjectIdTreeNode() {
        }
        public ObjectIdTreeNode(ObjectIdTreeNode parent) {
            theParent = parent;
        }
        public ObjectIdTreeNode(ObjectIdTreeNode parent, Object value) {
            theParent = parent;
            theNodeValue = value;
        }

        public void setParent(ObjectIdTreeNode parent) {
            theParent = parent;
        }

        public ObjectIdTreeNode getParent() {
            return theParent;
        }

        public void setPosition(Integer pos) {
            thePosition = pos;
        }

        public Integer getPosition() {
            return thePosition;
        }

        // the key is the position in the ObjectIdTree
        public void addChild(Integer key, 
                                      ObjectIdTreeNode theChild) {
            // Recording the key before storing lets deleteNode unlink this child from its parent
            // later; a second child put under the same key replaces the first.
            theChild.setPosition(key);
            theChildren.put(key,theChild);

        }

        public void removeChild(Integer key) {
            theChildren.remove(key);
        }

        public ObjectIdTreeNode getChild(Integer key) {
            return (ObjectIdTreeNode) theChildren.get(key);
        }

        public int numberOfChildren() {
            return theChildren.size();
        }

        public void setNodeValue(Object nodeValue) {
            theNodeValue = nodeValue;
        }

        public Object getNodeValue() {
            return theNodeValue;
        }

    }

}
