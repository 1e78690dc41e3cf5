/*
 * Collects reference declarations and turns each into a link in the node map once its source node
 * exists. Loaders call put for every reference they meet, then load resolves the pending set in
 * passes. Each pass hands every entry to doNode, which either links it or defers it. Entries that
 * were deferred are retried in another pass. A pass that resolves nothing means every remaining
 * entry waits on another pending one, and load reports that cycle.
 */
package yao.config;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import yao.config.exception.ConfigException;
import yao.config.tool.Utils;

class ReferenceLoader extends Patcher{
	
	@Override
	void OnSettedPatch() {
	}
	
	
	/**
	 * Equality and hash use name and path only, and compareTo returns 0 for every pair.
	 */
	private class Rnode implements Comparable<Rnode>{
		private Rnode(String name, String path, String source){
			this.name = name;
			this.path=path;
			this.source = source;
		}
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((name == null) ? 0 : name.hashCode());
			result = prime * result
					+ ((path == null) ? 0 : path.hashCode());
			return result;
		}
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Rnode other = (Rnode) obj;
			if (name == null) {
				if (other.name != null)
					return false;
			} else if (!name.equals(other.name))
				return false;
			if (path == null) {
				if (other.path != null)
					return false;
			} else if (!path.equals(other.path))
				return false;
			return true;
		}

		@Override
		public int compareTo(Rnode o) {
			return 0;
		}
		private String name;
		private String path;
		private String source;
	}

	/**
	 * Keyed by reference name in insertion order, so a second put with the same name replaces the
	 * earlier entry.
	 */
	private final LinkedHashMap<String, Rnode> referencesMap = new LinkedHashMap<>();
	
	void put(String name, String path, String source){
		referencesMap.put(name, new Rnode(name, path, source));
	}
	
	void load() throws ConfigException{
		if (referencesMap.isEmpty())
			return;
		LinkedHashMap<String, Rnode> newReferences = new LinkedHashMap<>(); 
		Rnode firstRnode = null;
		for (Rnode rnode : referencesMap.values()){
			if (firstRnode == null)
				firstRnode = rnode;
			if (!doNode(rnode))
				newReferences.put(rnode.name, rnode);
		}
		// No entry was resolved, and doNode has already thrown for any source that is not pending,
		// so following sources must loop; for a -> b and b -> a the trace reads 'a' -> 'b'->a.
		if (newReferences.size() == referencesMap.size()){
			Set<String> rnodeNames = new HashSet<>();
			StringBuffer sb = new StringBuffer();
			Rnode rnode = newReferences.values().iterator().next();
			while(true){
				rnodeNames.add(rnode.name);
				if (sb.length() == 0)
					sb.append("'").append(rnode.name).append("'");
				else
					sb.append(" -> ").append("'").append(rnode.name).append("'");
				rnode = newReferences.get(rnode.source);
				// The trace ends at the first name it meets again, which may not be the first one.
				if (rnodeNames.contains(rnode.name)){
					sb.append("->").append(rnode.name);
					break;
				}
			}
				
			throw new ConfigException("References endless loop in \""+sb+"\" from "+firstRnode.path);
		}
		// At least one entry was linked, so each recursive pass works on a strictly smaller map
		// and the recursion ends.
		if (!newReferences.isEmpty()){
			referencesMap.clear();
			referencesMap.putAll(newReferences);
			load();
		}
	}
	
	
	private boolean doNode(Rnode rnode) throws ConfigException{
		Node node = getPatch().getStorage().getNodeMap().get(rnode.name);
		// A name that already holds a value cannot also be a reference.
		if (node!= null && !node.getValue().isNull())
			throw new ConfigException("Can not reference to setted value node \""+node.getFullName()+"\" from \""+Utils.linkString(node.getConfigPaths(),"; ")+"\"");
		Node srcNode = getPatch().getStorage().getNodeMap().get(rnode.source);
		// A missing source that is itself pending is deferred by returning false; a source that is
		// neither a node nor pending is an error.
		if (srcNode == null){
			if (!referencesMap.containsKey(rnode.source))
				throw new ConfigException("Reference node "+rnode.source+" not exists for "+rnode.name+" from "+rnode.path);
			else
				return false;
		}else{
			// Points the reference name at the source's full name, so both names reach the same
			// node.
			getPatch().getStorage().getNodeMap().ln(rnode.name, srcNode.getFullName());
			return true;
		}
	}
}
