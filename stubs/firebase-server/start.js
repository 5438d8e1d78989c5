// Stand-in for the Firebase Realtime Database (Google's server): firebase-server speaks the wire
// protocol of com.firebase.client 2.5.2, on localhost:5000, from an optional JSON file of the
// first tree: node start.js [tree.json]
const FirebaseServer = require('firebase-server');
const fs = require('fs');

const tree = process.argv[2] ? JSON.parse(fs.readFileSync(process.argv[2], 'utf8')) : {};
new FirebaseServer(5000, 'localhost', tree);
console.log('Realtime Database stand-in on http://localhost:5000/');
