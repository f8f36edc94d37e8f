/*
 * Random-access list for message fields that can be made immutable, reports whether it is mutable,
 * and can produce a list with a given capacity.
 */
package recaptcha.internal;

import java.util.List;
import java.util.RandomAccess;

public
interface ProtoList<E>
		extends List<E>, RandomAccess
{
	void makeImmutable();

	boolean isMutable();

	ProtoList<E> withCapacity(int i);
}
