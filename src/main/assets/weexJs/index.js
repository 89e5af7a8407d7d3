// Default Weex page of a Weex module fragment.
module.exports = { title: "index" };
